precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

// 5x5 glyphs packed in 25 bits, from light to dark: . : + * # @
float glyph(float n, vec2 p) {
    p = floor(p * vec2(-5.0, 5.0) + 2.5);
    if (clamp(p.x, 0.0, 4.0) == p.x && clamp(p.y, 0.0, 4.0) == p.y) {
        float bit = p.x + 5.0 * p.y;
        if (int(mod(n / exp2(bit), 2.0)) == 1) return 1.0;
    }
    return 0.0;
}

void main() {
    vec2 pixel = vTextureCoord * iResolution;
    vec2 cell = floor(pixel / 8.0) * 8.0;
    vec3 color = texture2D(sTexture, (cell + 4.0) / iResolution).rgb;
    float luma = dot(color, vec3(0.299, 0.587, 0.114));
    float n = 4096.0;
    if (luma > 0.2) n = 65600.0;
    if (luma > 0.3) n = 332772.0;
    if (luma > 0.4) n = 15255086.0;
    if (luma > 0.5) n = 23385164.0;
    if (luma > 0.6) n = 15252014.0;
    if (luma > 0.7) n = 13199452.0;
    if (luma > 0.8) n = 11512810.0;
    vec2 p = mod(pixel / 4.0, 2.0) - vec2(1.0);
    gl_FragColor = vec4(color * glyph(n, p), 1.0);
}
