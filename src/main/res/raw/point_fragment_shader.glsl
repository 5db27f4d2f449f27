precision mediump float;

uniform sampler2D u_TextureUnit;

varying vec4 v_Color;

void main()
{
    float a = texture2D(u_TextureUnit, gl_PointCoord).a;
    // Alpha 0 is the eraser: BrushPoint blends it so that it removes the texture's alpha.
    if (v_Color.a == 0.0) {
        gl_FragColor = vec4(0.0, 0.0, 0.0, a);
    } else {
        a *= v_Color.a;
        gl_FragColor = vec4(v_Color.rgb * a, a);
    }
}
