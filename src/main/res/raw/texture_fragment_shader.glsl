precision mediump float;

uniform sampler2D u_TextureUnit;
uniform vec4 u_Color;

varying vec2 v_TextureCoordinates;

void main()
{
    // u_Color comes premultiplied from the read-back picture; the stamp gives only the shape.
    gl_FragColor = u_Color * texture2D(u_TextureUnit, v_TextureCoordinates).a;
}
