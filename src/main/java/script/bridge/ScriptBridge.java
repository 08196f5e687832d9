/*
 * Exposes a script engine's functions or script objects as a Java interface through a dynamic
 * proxy. getInterface checks that it was given an interface and captures the caller's
 * AccessControlContext. Each call on the proxy then goes through ProxyHandler.invoke: convert the
 * arguments, run the script call with that context, and convert the result. The engine field is
 * read at call time, so the proxies use whatever engine the bridge holds at that moment.
 */
package script.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.script.Invocable;

public class ScriptBridge {

    public Invocable engine;

    public ScriptBridge(Invocable engine){
        this.engine = engine;
    }

    /**
     * Passes the arguments through unchanged, including a null array for methods with no
     * parameters.
     */
    public Object[] convertArguments(Method method, Object[] args) {
        return args;
    }

    public Object convertResult(Method method, Object result) {
        // always throws NullPointerException
        throw null;
    }

    public <T> T getInterface(Object obj, Class<T> clazz) {
        if (clazz == null || !clazz.isInterface()) {
            throw new IllegalArgumentException("interface Class expected");
        }

        if (!isImplemented(obj, clazz)) {
            return null;
        }

        // The context is captured here, when the proxy is made, so later calls run with the
        // permissions of the code that asked for the interface, not those of whoever calls the
        // proxy.
        AccessControlContext acc = AccessController.getContext();
        return clazz.cast(Proxy.newProxyInstance(clazz.getClassLoader(),
                new Class[]{clazz}, new ProxyHandler(obj, acc)));
    }

    public boolean isImplemented(Object obj, Class<?> clazz) {
        // always throws NullPointerException
        throw null;
    }

    public final class ProxyHandler implements InvocationHandler {
        public Object target;
        public AccessControlContext context;

        public ProxyHandler(Object target, AccessControlContext context) {
            this.target = target;
            this.context = context;
        }

        @Override
        public Object invoke(Object proxy, final Method method, final Object[] args) throws PrivilegedActionException {
            // The arguments are converted once, outside the privileged block, so the anonymous
            // action only sees the final copy.
            final Object[] _args = convertArguments(method, args);

            Object result = AccessController.doPrivileged(new PrivilegedExceptionAction<Object>() {
                @Override
                public Object run() throws Exception {
                    Object _target = target;
                    Invocable _engine = outerBridge().engine;
                    // With no target the method name selects a global script function; otherwise
                    // it selects a method on the target object. Only the name is used, so
                    // overloaded interface methods all reach the same script function.
                    if (_target == null) {
                        // function call
                        return _engine.invokeFunction(method.getName(), _args);
                    } else {
                        return _engine.invokeMethod(target, method.getName(), _args);
                    }
                }
            }, context);

            return convertResult(method, result);
        }

        /**
         * Gives the anonymous action inside invoke a way to reach the enclosing bridge and its
         * current engine.
         */
        final ScriptBridge outerBridge() {
            return ScriptBridge.this;
        }
    }


}
