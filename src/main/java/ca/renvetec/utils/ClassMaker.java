package ca.renvetec.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * This class is responsible for making class instances to be used with 
 * client-specific interfaces.
 */
public class ClassMaker {
    /**
     * Make a proxy instance of the given interface whose getters return
     * the values from getterMap.
     */
    public Object makeInstance(
            Class<? extends Object> aClass, 
            Map<String, Object> getterMap) {
        // Every method call on the proxy, including toString, equals and hashCode, goes through
        // this handler.
        InvocationHandler handler = new OptionInvocationHandler(getterMap);
        Class<?>[] interfaces = {aClass};
        // The interface's own class loader is used so the proxy can see the interface type.
        return Proxy.newProxyInstance(aClass.getClassLoader(), interfaces, handler);
    }
}
