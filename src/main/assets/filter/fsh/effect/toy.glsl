precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

void main() {
    // toy camera: few colour levels, strong colour, dark corners
    vec3 color = texture2D(sTexture, vTextureCoord).rgb;
    float luma = dot(color, vec3(0.299, 0.587, 0.114));
    color = mix(vec3(luma), color, 1.5);
    color = floor(clamp(color, 0.0, 1.0) * 5.0 + 0.5) / 5.0;
    float d = distance(vTextureCoord, vec2(0.5));
    color *= 1.0 - 0.6 * smoothstep(0.35, 0.75, d);
    gl_FragColor = vec4(color, 1.0);
}
