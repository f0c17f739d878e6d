// Stands in for the com.ai.abc framework, which no registry serves: only what this project calls.
package com.ai.abc.util;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public class ModelMemberUtil {

    public static <T> void createMember(T mainObj, String memberClassName, Object member) throws Exception {
        members(mainObj, memberClassName).add(member);
    }

    public static <T> T deleteMember(T mainObj, String memberClassName, String idFieldName, Object id) throws Exception {
        Field idField = Class.forName(memberClassName).getDeclaredField(idFieldName);
        idField.setAccessible(true);
        Iterator<Object> iterator = members(mainObj, memberClassName).iterator();
        while (iterator.hasNext()) {
            if (Objects.equals(idField.get(iterator.next()), id)) {
                iterator.remove();
            }
        }
        return mainObj;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> members(Object mainObj, String memberClassName) throws Exception {
        String simpleName = memberClassName.substring(memberClassName.lastIndexOf('.') + 1);
        Field field = mainObj.getClass().getDeclaredField(Character.toLowerCase(simpleName.charAt(0)) + simpleName.substring(1));
        field.setAccessible(true);
        return (Collection<Object>) field.get(mainObj);
    }
}
