precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

void main() {
    // 9x9 box of samples two pixels apart, weighted toward the centre
    vec2 t = 2.0 / iResolution;
    vec3 sum = vec3(0.0);
    float weights = 0.0;
    for (int x = -4; x <= 4; x++) {
        for (int y = -4; y <= 4; y++) {
            float w = 1.0 / (1.0 + float(x * x + y * y) * 0.25);
            sum += texture2D(sTexture, vTextureCoord + vec2(float(x), float(y)) * t).rgb * w;
            weights += w;
        }
    }
    gl_FragColor = vec4(sum / weights, 1.0);
}
