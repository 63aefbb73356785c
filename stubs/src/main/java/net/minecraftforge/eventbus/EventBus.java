// Stand-in for Forge (stubs/): only what dorf4mod calls.
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class EventBus implements IEventBus {
    private record Listener(Object target, Method method) {}
    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        for (Method m : (isClass ? (Class<?>) target : target.getClass()).getDeclaredMethods())
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass) {
                m.setAccessible(true);
                listeners.add(new Listener(isClass ? null : target, m));
            }
    }

    // Calls each listener whose parameter type accepts the event.
    @Override
    public boolean post(Event event) {
        // Listeners run in registration order; Forge orders them by priority.
        for (Listener l : new ArrayList<>(listeners))
            if (l.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    l.method.invoke(l.target, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException r) throw r;
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        // Always false here; Forge returns true when a cancelable event was canceled.
        return false;
    }

    // Host only: forget all listeners, so a second server can start in the same JVM.
    public void clear() { listeners.clear(); }
}
