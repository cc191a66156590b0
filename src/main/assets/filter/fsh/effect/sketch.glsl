precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

float luma(vec2 uv) {
    return dot(texture2D(sTexture, uv).rgb, vec3(0.299, 0.587, 0.114));
}

void main() {
    // pencil drawing: dark strokes where the brightness changes, paper white elsewhere
    vec2 t = 1.0 / iResolution;
    float c = luma(vTextureCoord);
    float gx = luma(vTextureCoord + vec2(t.x, 0.0)) - luma(vTextureCoord - vec2(t.x, 0.0));
    float gy = luma(vTextureCoord + vec2(0.0, t.y)) - luma(vTextureCoord - vec2(0.0, t.y));
    float stroke = clamp(length(vec2(gx, gy)) * 4.0, 0.0, 1.0);
    float shade = mix(1.0, c, 0.25);
    gl_FragColor = vec4(vec3(shade * (1.0 - stroke)), 1.0);
}
