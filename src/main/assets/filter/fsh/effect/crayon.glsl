precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

float luma(vec2 uv) {
    return dot(texture2D(sTexture, uv).rgb, vec3(0.299, 0.587, 0.114));
}

void main() {
    // crayon: light posterised colour with dark waxy outlines
    vec2 t = 2.0 / iResolution;
    vec3 color = texture2D(sTexture, vTextureCoord).rgb;
    float gx = luma(vTextureCoord + vec2(t.x, 0.0)) - luma(vTextureCoord - vec2(t.x, 0.0));
    float gy = luma(vTextureCoord + vec2(0.0, t.y)) - luma(vTextureCoord - vec2(0.0, t.y));
    float outline = clamp(length(vec2(gx, gy)) * 3.0, 0.0, 1.0);
    vec3 poster = floor(color * 4.0 + 0.5) / 4.0;
    poster = mix(poster, vec3(1.0), 0.2);
    gl_FragColor = vec4(poster * (1.0 - 0.8 * outline), 1.0);
}
