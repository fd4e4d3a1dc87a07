package com.talrator.lwp.host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU, which no machine here has: a GL20 and a GL10 that hand out object ids,
 * report every shader compile and program link as successful and otherwise do nothing.
 */
public class GpuStandIn implements InvocationHandler {
	private int mNextId = 0;

	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, new GpuStandIn());
	}

	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, new GpuStandIn());
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		// Real GL reports whether compiling or linking failed; this stub writes GL_TRUE for both
		// statuses and 0 for any other queried parameter, such as the info log length.
		if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			int pname = (Integer) args[1];
			((IntBuffer) args[2]).put(((IntBuffer) args[2]).position(),
					pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? GL20.GL_TRUE : 0);
			return null;
		}
		if (name.startsWith("glGen") || name.startsWith("glCreate")) {
			if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
				IntBuffer ids = (IntBuffer) args[1];
				for (int i = 0; i < (Integer) args[0]; i++)
					ids.put(ids.position() + i, ++mNextId);
			}
			if (type == int.class)
				return ++mNextId;
		}
		if (type == String.class)
			return "";
		if (type == int.class)
			return 0;
		if (type == boolean.class)
			return false;
		if (type == float.class)
			return 0f;
		if (name.equals("toString"))
			return "GpuStandIn";
		if (name.equals("hashCode"))
			return System.identityHashCode(proxy);
		if (name.equals("equals"))
			return proxy == args[0];
		return null;
	}
}
