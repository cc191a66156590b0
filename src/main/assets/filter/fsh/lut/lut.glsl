precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform sampler2D sTexture2;
uniform float uIntensity;

void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    // 512x512 LUT: 8x8 tiles of 64x64; blue picks the tile, red and green the place in it
    float blue = color.b * 63.0;
    vec2 tile1;
    tile1.y = floor(floor(blue) / 8.0);
    tile1.x = floor(blue) - tile1.y * 8.0;
    vec2 tile2;
    tile2.y = floor(ceil(blue) / 8.0);
    tile2.x = ceil(blue) - tile2.y * 8.0;
    vec2 inTile = vec2(0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.r,
                       0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.g);
    // the LUT bitmap's first row is uploaded as t = 0
    vec4 c1 = texture2D(sTexture2, tile1 * 0.125 + inTile);
    vec4 c2 = texture2D(sTexture2, tile2 * 0.125 + inTile);
    vec4 mapped = mix(c1, c2, fract(blue));
    gl_FragColor = vec4(mix(color.rgb, mapped.rgb, uIntensity), color.a);
}
