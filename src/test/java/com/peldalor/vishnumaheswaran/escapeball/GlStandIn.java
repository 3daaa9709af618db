package com.peldalor.vishnumaheswaran.escapeball;

import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;

import org.mockito.stubbing.Answer;

/**
 * Stand-in for the GL, which neither the headless backend nor Robolectric has: shaders compile and
 * link, textures get a handle so that they can be freed, and there are no extensions.
 */
public class GlStandIn {
    public static void install() {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        when(gl.glGetString(GL20.GL_EXTENSIONS)).thenReturn("");
        Answer<Void> one = inv -> { inv.<IntBuffer>getArgument(2).put(0, 1); return null; };
        doAnswer(one).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(one).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = gl;
        Gdx.gl20 = gl;
    }
}
