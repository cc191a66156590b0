precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

void main() {
    // square tiles with dark grout between them
    float size = max(min(iResolution.x, iResolution.y) / 30.0, 4.0);
    vec2 pixel = vTextureCoord * iResolution;
    vec2 tile = floor(pixel / size);
    vec3 color = texture2D(sTexture, (tile + 0.5) * size / iResolution).rgb;
    vec2 local = fract(pixel / size);
    float grout = step(0.08, local.x) * step(0.08, local.y);
    float bevel = 1.0 + 0.15 * (local.y - local.x);
    gl_FragColor = vec4(color * bevel * mix(0.25, 1.0, grout), 1.0);
}
