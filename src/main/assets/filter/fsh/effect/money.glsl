precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

void main() {
    // banknote engraving: green ink in wavy lines that thicken where the picture is dark
    vec2 pixel = vTextureCoord * iResolution;
    float luma = dot(texture2D(sTexture, vTextureCoord).rgb, vec3(0.299, 0.587, 0.114));
    float lines = sin((pixel.y + 6.0 * sin(pixel.x * 0.05)) * 0.8) * 0.5 + 0.5;
    float ink = step(luma, lines);
    vec3 paper = vec3(0.87, 0.9, 0.8);
    vec3 green = vec3(0.12, 0.3, 0.16);
    gl_FragColor = vec4(mix(paper, green, ink), 1.0);
}
