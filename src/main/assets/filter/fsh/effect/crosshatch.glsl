precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

void main() {
    // pen hatching: more crossing line sets the darker the place
    vec2 pixel = vTextureCoord * iResolution;
    float luma = dot(texture2D(sTexture, vTextureCoord).rgb, vec3(0.299, 0.587, 0.114));
    float spacing = 10.0;
    float ink = 1.0;
    if (luma < 0.8 && mod(pixel.x + pixel.y, spacing) < 1.5) ink = 0.0;
    if (luma < 0.6 && mod(pixel.x - pixel.y, spacing) < 1.5) ink = 0.0;
    if (luma < 0.4 && mod(pixel.x + pixel.y - spacing * 0.5, spacing) < 1.5) ink = 0.0;
    if (luma < 0.2 && mod(pixel.x - pixel.y - spacing * 0.5, spacing) < 1.5) ink = 0.0;
    gl_FragColor = vec4(vec3(ink), 1.0);
}
