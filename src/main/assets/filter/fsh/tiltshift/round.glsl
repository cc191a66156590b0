precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 uCenter;
uniform vec2 uTexelSize;
uniform float uAspect;
uniform float uRadius;

void main() {
    // distance to the centre in units of the picture width
    vec2 p = vTextureCoord - uCenter;
    p.y *= uAspect;
    float d = length(p);
    float amount = smoothstep(uRadius, uRadius + 0.25, d);
    vec4 color = texture2D(sTexture, vTextureCoord);
    if (amount <= 0.0) {
        gl_FragColor = color;
        return;
    }
    // disc blur whose size grows with the distance past the sharp circle
    vec3 sum = color.rgb;
    float spread = amount * 12.0;
    for (int i = 0; i < 12; i++) {
        float a = float(i) * 0.523599;
        vec2 dir = vec2(cos(a), sin(a)) * uTexelSize * spread;
        sum += texture2D(sTexture, vTextureCoord + dir).rgb;
        sum += texture2D(sTexture, vTextureCoord + dir * 0.5).rgb;
    }
    gl_FragColor = vec4(sum / 25.0, color.a);
}
