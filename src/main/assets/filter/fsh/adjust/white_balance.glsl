precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform float uTemperature;

const vec3 warmFilter = vec3(0.93, 0.54, 0.0);
const mat3 RGBtoYIQ = mat3(0.299, 0.596, 0.212, 0.587, -0.274, -0.523, 0.114, -0.322, 0.311);
const mat3 YIQtoRGB = mat3(1.0, 1.0, 1.0, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703);

void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    // keep the tint neutral in YIQ, then lay a warm (or, negated, cool) photo filter over it
    vec3 yiq = RGBtoYIQ * color.rgb;
    yiq.b = clamp(yiq.b, -0.5226, 0.5226);
    vec3 rgb = YIQtoRGB * yiq;
    vec3 overlay = vec3(
        rgb.r < 0.5 ? 2.0 * rgb.r * warmFilter.r : 1.0 - 2.0 * (1.0 - rgb.r) * (1.0 - warmFilter.r),
        rgb.g < 0.5 ? 2.0 * rgb.g * warmFilter.g : 1.0 - 2.0 * (1.0 - rgb.g) * (1.0 - warmFilter.g),
        rgb.b < 0.5 ? 2.0 * rgb.b * warmFilter.b : 1.0 - 2.0 * (1.0 - rgb.b) * (1.0 - warmFilter.b));
    vec3 cool = vec3(rgb.r * 0.85, rgb.g * 0.95, min(rgb.b * 1.2 + 0.05, 1.0));
    vec3 result = uTemperature >= 0.0
        ? mix(rgb, overlay, uTemperature * 0.5)
        : mix(rgb, cool, -uTemperature);
    gl_FragColor = vec4(clamp(result, 0.0, 1.0), color.a);
}
