/*
 * Checked exception carrying the creation step that failed and the module config involved, so a
 * catcher can switch on the type and report the class name.
 */
package com.cylara.cpc.core.exceptions;

import com.cylara.cpc.core.config.Module;

/**
 * Thrown by ModuleManager when a configured module class cannot be turned into an instance. The
 * type says which step failed; the module config names the class.
 */
public class ModuleManagerException extends Exception {

    public enum ModuleManagerExceptionTypes {
        ClassNotExists,
        ConstructorNotAccessible,
        InstantiationFailed,
        NoParameterlessConstructor
    }

    private final ModuleManagerExceptionTypes type;
    private final Module moduleConfig;

    public ModuleManagerException(ModuleManagerExceptionTypes type, Module moduleConfig) {
        // Message example: type ClassNotExists with name "player" and class "a.b.Player" gives
        // "ClassNotExists: player (a.b.Player)"; a null config gives "ClassNotExists: unknown
        // module".
        super(type + ": " + (moduleConfig != null ? moduleConfig.getName() + " (" + moduleConfig.getClazz() + ")" : "unknown module"));
        this.type = type;
        this.moduleConfig = moduleConfig;
    }

    public ModuleManagerExceptionTypes getType() {
        return type;
    }

    public Module getModuleConfig() {
        return moduleConfig;
    }
}
