precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform mat4 uColorMatrix;
uniform vec4 uColorOffset;
uniform vec3 uGamma;
uniform float uVignette;

void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec4 graded = clamp(uColorMatrix * color + uColorOffset, 0.0, 1.0);
    vec3 rgb = pow(graded.rgb, uGamma);
    float d = distance(vTextureCoord, vec2(0.5));
    rgb *= 1.0 - uVignette * smoothstep(0.3, 0.8, d);
    gl_FragColor = vec4(rgb, color.a);
}
