precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

void main() {
    // square blocks of about 1/60 of the short side
    float size = max(min(iResolution.x, iResolution.y) / 60.0, 2.0);
    vec2 cell = size / iResolution;
    vec2 uv = (floor(vTextureCoord / cell) + 0.5) * cell;
    gl_FragColor = texture2D(sTexture, uv);
}
