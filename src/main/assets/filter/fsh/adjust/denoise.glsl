precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 uTexelSize;

void main() {
    vec4 center = texture2D(sTexture, vTextureCoord);
    vec3 sum = center.rgb;
    float weights = 1.0;
    for (int x = -1; x <= 1; x++) {
        for (int y = -1; y <= 1; y++) {
            if (x == 0 && y == 0) continue;
            vec3 c = texture2D(sTexture, vTextureCoord + vec2(float(x), float(y)) * uTexelSize).rgb;
            // neighbours across an edge count little, so edges stay sharp
            float w = exp(-dot(c - center.rgb, c - center.rgb) * 60.0);
            sum += c * w;
            weights += w;
        }
    }
    gl_FragColor = vec4(sum / weights, center.a);
}
