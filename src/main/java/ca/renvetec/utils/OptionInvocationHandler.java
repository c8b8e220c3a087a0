/*
 * Answers every method call on a proxy by deriving an attribute name from the method name through
 * Attribute and returning that name's value from the stored map, throwing IllegalStateException
 * when no entry exists.
 */
package ca.renvetec.utils;

import ca.renvetec.jyacl.Attribute;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * This class is an InvocationHandler that is used to implement arbitrary
 * interfaces.
 */
class OptionInvocationHandler implements InvocationHandler {
    private Map<String, Object> getterMap;

    public OptionInvocationHandler(Map<String, Object> getterMap) {
        this.getterMap = getterMap;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Attribute attribute = new Attribute(method.getName());
        String attributeName = attribute.getName();

        // Checking containsKey rather than a null result means a key deliberately mapped to null
        // returns null instead of throwing.
        if (this.getterMap.containsKey(attributeName)) {
            return this.getterMap.get(attributeName);
        } else {
            throw new IllegalStateException("No value provided in getterMap for \"" + attributeName + "\" attribute.");
        }
    }
}
