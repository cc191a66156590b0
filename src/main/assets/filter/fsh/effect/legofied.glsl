precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

void main() {
    // bricks: one colour per block, with a round stud shaded in each
    float size = max(min(iResolution.x, iResolution.y) / 40.0, 4.0);
    vec2 pixel = vTextureCoord * iResolution;
    vec2 block = floor(pixel / size);
    vec2 uv = (block + 0.5) * size / iResolution;
    vec3 color = texture2D(sTexture, uv).rgb;
    vec2 local = fract(pixel / size) - 0.5;
    float r = length(local);
    float stud = smoothstep(0.32, 0.28, r);
    float light = dot(normalize(local + 0.0001), vec2(-0.7, 0.7)) * 0.15 * stud;
    float border = step(0.45, max(abs(local.x), abs(local.y)));
    color = color * (1.0 - 0.25 * border) + light;
    gl_FragColor = vec4(clamp(color, 0.0, 1.0), 1.0);
}
