precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform float uStrength;

void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    // logarithmic whitening curve: log(c * (b - 1) + 1) / log(b)
    float b = 4.0;
    vec3 white = log(color.rgb * (b - 1.0) + 1.0) / log(b);
    white = mix(white, white * vec3(1.03, 0.98, 0.99), 0.5);
    gl_FragColor = vec4(clamp(mix(color.rgb, white, uStrength), 0.0, 1.0), color.a);
}
