package cn.brimetec.chat.app.manager.event;

/**
 * Posted when binding a number to the calculator has finished.
 */
public class ComputerBindingEvent {

    private final boolean binding;

    public ComputerBindingEvent(boolean binding) {
        this.binding = binding;
    }

    public boolean isBinding() {
        return binding;
    }
}
