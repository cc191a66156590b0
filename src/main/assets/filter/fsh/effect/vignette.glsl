precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 uResolution;
uniform float uIntensity;

void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    // distance from the centre, with the short side as unit so the shading stays round
    vec2 p = vTextureCoord - 0.5;
    float shortSide = max(min(uResolution.x, uResolution.y), 1.0);
    p *= uResolution / shortSide;
    float d = length(p);
    float inner = mix(0.75, 0.2, uIntensity);
    float shade = smoothstep(inner, inner + 0.55, d) * uIntensity;
    gl_FragColor = vec4(color.rgb * (1.0 - shade), color.a);
}
