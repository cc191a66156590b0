precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 uTexelSize;
uniform float uSmooth;
uniform float uDetail;
uniform float uBright;
uniform float uSaturate;

// how much a colour looks like skin (YCbCr box)
float skin(vec3 c) {
    float cb = 0.5 - 0.168736 * c.r - 0.331264 * c.g + 0.5 * c.b;
    float cr = 0.5 + 0.5 * c.r - 0.418688 * c.g - 0.081312 * c.b;
    float inCb = smoothstep(0.30, 0.35, cb) * (1.0 - smoothstep(0.50, 0.55, cb));
    float inCr = smoothstep(0.50, 0.53, cr) * (1.0 - smoothstep(0.68, 0.72, cr));
    return inCb * inCr;
}

void main() {
    vec4 center = texture2D(sTexture, vTextureCoord);
    // edge-preserving blur on a ring of 16 samples at two radii
    vec3 sum = center.rgb;
    float weights = 1.0;
    for (int i = 0; i < 8; i++) {
        float a = float(i) * 0.785398;
        vec2 dir = vec2(cos(a), sin(a));
        for (int r = 1; r <= 2; r++) {
            vec2 offset = dir * float(r * 4) * uTexelSize;
            vec3 c = texture2D(sTexture, vTextureCoord + offset).rgb;
            float w = exp(-dot(c - center.rgb, c - center.rgb) * 40.0);
            sum += c * w;
            weights += w;
        }
    }
    vec3 smoothed = sum / weights;
    // keep part of the fine detail (high pass) so skin does not look plastic
    vec3 detail = center.rgb - smoothed;
    vec3 result = mix(center.rgb, smoothed + detail * uDetail, uSmooth * skin(center.rgb));
    // brighten with a soft curve and lift the colour a little
    result = result + uBright * (1.0 - result) * result * 2.0;
    float luma = dot(result, vec3(0.299, 0.587, 0.114));
    result = mix(vec3(luma), result, 1.0 + uSaturate);
    gl_FragColor = vec4(clamp(result, 0.0, 1.0), center.a);
}
