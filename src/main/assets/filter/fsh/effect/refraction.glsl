precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

void main() {
    // ripples spreading from the centre, as seen through water
    vec2 p = (vTextureCoord - 0.5) * vec2(iResolution.x / iResolution.y, 1.0);
    float r = length(p);
    float wave = sin(r * 40.0 - iGlobalTime * 4.0) * 0.008 / (1.0 + r * 4.0);
    vec2 uv = vTextureCoord + normalize(p + 0.0001) * wave;
    gl_FragColor = texture2D(sTexture, clamp(uv, 0.0, 1.0));
}
