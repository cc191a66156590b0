precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

void main() {
    // split toning: shadows toward teal-blue, highlights toward orange
    vec3 color = texture2D(sTexture, vTextureCoord).rgb;
    float luma = dot(color, vec3(0.299, 0.587, 0.114));
    vec3 shadow = vec3(0.0, 0.35, 0.6);
    vec3 highlight = vec3(1.0, 0.6, 0.2);
    vec3 tone = mix(shadow, highlight, smoothstep(0.2, 0.8, luma));
    vec3 result = mix(color, tone * luma * 1.6, 0.45);
    gl_FragColor = vec4(clamp(result, 0.0, 1.0), 1.0);
}
