precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 iResolution;
uniform float iGlobalTime;

void main() {
    // each square cell split along its diagonal into two triangles of one colour each
    vec2 cellCount = iResolution / max(min(iResolution.x, iResolution.y) / 40.0, 2.0);
    vec2 p = vTextureCoord * cellCount;
    vec2 cell = floor(p);
    vec2 f = fract(p);
    vec2 center = f.x > f.y ? vec2(0.66, 0.33) : vec2(0.33, 0.66);
    gl_FragColor = texture2D(sTexture, (cell + center) / cellCount);
}
