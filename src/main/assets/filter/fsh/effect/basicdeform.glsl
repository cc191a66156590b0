precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

void main() {
    // a slow wave that bends the picture around its centre
    vec2 p = vTextureCoord - 0.5;
    float r = length(p);
    float a = atan(p.y, p.x) + 0.15 * sin(r * 12.0 - iGlobalTime * 2.0);
    vec2 uv = 0.5 + r * vec2(cos(a), sin(a));
    gl_FragColor = texture2D(sTexture, clamp(uv, 0.0, 1.0));
}
