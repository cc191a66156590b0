precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    // rows jump sideways by a noise that changes over time; red and blue drift apart
    vec2 uv = vTextureCoord;
    float row = floor(uv.y * iResolution.y / 4.0);
    float jitter = (rand(vec2(row, floor(iGlobalTime * 12.0))) - 0.5) * 0.03;
    jitter *= step(0.7, rand(vec2(floor(iGlobalTime * 6.0), row * 0.1)));
    uv.x += jitter;
    float r = texture2D(sTexture, uv + vec2(0.006, 0.0)).r;
    float g = texture2D(sTexture, uv).g;
    float b = texture2D(sTexture, uv - vec2(0.006, 0.0)).b;
    float scan = 0.9 + 0.1 * sin(uv.y * iResolution.y * 1.5 + iGlobalTime * 10.0);
    gl_FragColor = vec4(vec3(r, g, b) * scan, 1.0);
}
