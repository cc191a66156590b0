precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

void main() {
    // comic print: flat posterised colour with Ben-Day dots sized by brightness
    float size = max(min(iResolution.x, iResolution.y) / 80.0, 3.0);
    vec2 pixel = vTextureCoord * iResolution;
    vec2 cell = floor(pixel / size);
    vec3 color = texture2D(sTexture, (cell + 0.5) * size / iResolution).rgb;
    vec3 poster = floor(color * 3.0 + 0.5) / 3.0;
    float luma = dot(color, vec3(0.299, 0.587, 0.114));
    float d = length(fract(pixel / size) - 0.5);
    float inDot = step(d, (1.0 - luma) * 0.6);
    gl_FragColor = vec4(mix(poster, poster * 0.3, inDot), 1.0);
}
