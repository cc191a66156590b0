precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 uCenter;
uniform vec2 uTexelSize;
uniform float uAspect;
uniform float uRadius;

void main() {
    // distance to the sharp band, in units of the picture height
    float d = abs(vTextureCoord.y - uCenter.y);
    float amount = smoothstep(uRadius * 0.5, uRadius * 0.5 + 0.2, d);
    vec4 color = texture2D(sTexture, vTextureCoord);
    if (amount <= 0.0) {
        gl_FragColor = color;
        return;
    }
    // disc blur whose size grows with the distance past the sharp band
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
