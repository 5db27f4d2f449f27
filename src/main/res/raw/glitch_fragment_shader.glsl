precision mediump float;

uniform sampler2D u_TextureUnit;
// Lines a*x + b*y = c over clip space, c ascending, so they cut the picture into strips. The strip
// below line i slides along it by (deltaB, deltaA), in clip units.
uniform int nLine;
uniform float a[50];
uniform float b[50];
uniform float c[50];
uniform float deltaA[50];
uniform float deltaB[50];

varying vec2 v_TextureCoordinates;
varying vec2 v_Position;

void main()
{
    vec2 offset = vec2(0.0, 0.0);
    for (int i = 0; i < 50; i++) {
        if (i >= nLine) break;
        if (a[i] * v_Position.x + b[i] * v_Position.y < c[i]) {
            offset = vec2(deltaB[i], deltaA[i]);
            break;
        }
    }
    // Clip space spans 2 units where the texture spans 1, and T runs against Y.
    gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates + vec2(offset.x, -offset.y) * 0.5);
}
