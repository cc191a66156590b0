precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

float luma(vec2 uv) {
    return dot(texture2D(sTexture, uv).rgb, vec3(0.299, 0.587, 0.114));
}

void main() {
    // Sobel operator: bright lines on the edges, dark elsewhere
    vec2 t = 1.0 / iResolution;
    vec2 uv = vTextureCoord;
    float tl = luma(uv + vec2(-t.x, t.y)), tc = luma(uv + vec2(0.0, t.y)), tr = luma(uv + t);
    float ml = luma(uv - vec2(t.x, 0.0)), mr = luma(uv + vec2(t.x, 0.0));
    float bl = luma(uv - t), bc = luma(uv - vec2(0.0, t.y)), br = luma(uv + vec2(t.x, -t.y));
    float gx = -tl - 2.0 * ml - bl + tr + 2.0 * mr + br;
    float gy = -bl - 2.0 * bc - br + tl + 2.0 * tc + tr;
    float edge = clamp(length(vec2(gx, gy)), 0.0, 1.0);
    gl_FragColor = vec4(vec3(edge), 1.0);
}
