// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.core.radio;

import java.util.ArrayDeque;

/** Runs commands in order; while suspended it holds them until resume(). */
public final class CommandQueue {
    private final ArrayDeque<Command> commands = new ArrayDeque<>();
    private boolean suspended;
    private boolean draining;

    public CommandQueue(boolean suspended) {
        this.suspended = suspended;
    }

    public void addCommand(Command command) {
        commands.add(command);
        drain();
    }

    public void resume() {
        suspended = false;
        drain();
    }

    public void cancelAllCommands() {
        commands.clear();
    }

    private void drain() {
        if (draining) return;
        draining = true;
        try {
            while (!suspended && !commands.isEmpty()) {
                Command command = commands.poll();
                command.fn.call(command.params);
            }
        } finally {
            draining = false;
        }
    }
}
