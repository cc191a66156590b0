precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

// one ink's halftone dot on a screen turned by angle a
float screen(vec2 pixel, float value, float a) {
    mat2 rot = mat2(cos(a), -sin(a), sin(a), cos(a));
    vec2 p = rot * pixel / 6.0;
    float d = length(fract(p) - 0.5);
    return step(d, sqrt(value) * 0.7);
}

void main() {
    // CMYK halftone print on white paper
    vec2 pixel = vTextureCoord * iResolution;
    vec3 color = texture2D(sTexture, vTextureCoord).rgb;
    vec3 cmy = 1.0 - color;
    float k = min(cmy.r, min(cmy.g, cmy.b));
    cmy = (cmy - k) / max(1.0 - k, 0.001);
    float c = screen(pixel, cmy.r, 0.26);
    float m = screen(pixel, cmy.g, 1.31);
    float y = screen(pixel, cmy.b, 0.0);
    float black = screen(pixel, k, 0.79);
    vec3 ink = vec3(1.0 - c, 1.0 - m, 1.0 - y) * (1.0 - black);
    gl_FragColor = vec4(ink, 1.0);
}
