/*
 * Looks up module entries by name in a config array and builds each named class by reflection.
 * getModuleById and getModuleByIdforChromeCast both find the config with getModuleConfigById and
 * then call loadModule, which creates the instance and passes it its config. Reflection failures
 * become a ModuleManagerException, with one exception type for each cause. Only getModuleById
 * stores its result in loadedModules, which is the map isModuleLoaded checks.
 */
package com.cylara.cpc.core.module;

import com.cylara.cpc.core.exceptions.ModuleManagerException;
import com.cylara.cpc.core.exceptions.ModuleManagerException.ModuleManagerExceptionTypes;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class ModuleManager {
    /**
     * Keyed by the id passed to getModuleById; each call to that method replaces the entry with a
     * newly built instance.
     */
    private HashMap<String, Module> loadedModules = new HashMap();
    private com.cylara.cpc.core.config.Module[] moduleConfigs;

    public ModuleManager(com.cylara.cpc.core.config.Module[] modules) {
        this.moduleConfigs = modules;
    }

    public com.cylara.cpc.core.config.Module[] getModuleConfigs() {
        return this.moduleConfigs;
    }

    /**
     * Scans the array in order and returns the first entry whose getName() equals id; null slots
     * are skipped, and null is returned when nothing matches.
     */
    public com.cylara.cpc.core.config.Module getModuleConfigById(String id) {
        com.cylara.cpc.core.config.Module[] all = this.moduleConfigs;
        int length = all.length;
        int i = 0;
        while (i < length) {
            com.cylara.cpc.core.config.Module module = all[i];
            if (module == null || !module.getName().equals(id)) {
                i++;
            } else {
                return module;
            }
        }
        return null;
    }

    public boolean isModuleLoaded(String id) {
        // Checks only that the key is present, so an id that getModuleById stored with a null
        // value also counts as loaded.
        return this.loadedModules.containsKey(id);
    }

    /**
     * Returns null without touching loadedModules when no config has that name; otherwise every
     * call builds a new instance rather than reusing the one in the map.
     */
    public Module getModuleById(String id) throws ModuleManagerException {
        com.cylara.cpc.core.config.Module conf = getModuleConfigById(id);
        if (conf == null) {
            return null;
        }
        Module module = null;
        try {
            module = loadModule(conf, false);
        } catch (ClassNotFoundException e) {
            throw new ModuleManagerException(ModuleManagerExceptionTypes.ClassNotExists, conf);
        } catch (IllegalAccessException e) {
            throw new ModuleManagerException(ModuleManagerExceptionTypes.ConstructorNotAccessible, conf);
        } catch (InstantiationException e) {
            throw new ModuleManagerException(ModuleManagerExceptionTypes.InstantiationFailed, conf);
        } catch (NoSuchMethodException e) {
            throw new ModuleManagerException(ModuleManagerExceptionTypes.NoParameterlessConstructor, conf);
        } catch (InvocationTargetException e) {
            // constructor threw; module stays null
        }
        // The null left by a throwing constructor is stored under id too, and that null is what
        // the method returns.
        this.loadedModules.put(id, module);
        return (Module) this.loadedModules.get(id);
    }

    /**
     * isChromecast chooses getChromecastClass over getClazz, and Class.forName with
     * initialize=true runs static initializers through this class's loader. getConstructor finds
     * only a public no-argument constructor, so a non-public one surfaces as
     * NoSuchMethodException, which callers map to NoParameterlessConstructor.
     */
    private Module loadModule(com.cylara.cpc.core.config.Module conf, boolean isChromecast) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException {
        Class cls = isChromecast ? Class.forName(conf.getChromecastClass(), true, getClass().getClassLoader()) : Class.forName(conf.getClazz(), true, getClass().getClassLoader());
        Module module = (Module) cls.getConstructor(new Class[0]).newInstance(new Object[0]);
        // The instance gets its config before any caller can use it.
        module.initWithConfig(conf);
        return module;
    }

    /**
     * Uses the same lookup and error mapping as getModuleById but loads the cast class, and it
     * returns the result without storing it in loadedModules, so isModuleLoaded does not see it.
     */
    public Module getModuleByIdforChromeCast(String id) throws ModuleManagerException {
        com.cylara.cpc.core.config.Module conf = getModuleConfigById(id);
        if (conf == null) {
            return null;
        }
        Module module = null;
        try {
            module = loadModule(conf, true);
        } catch (ClassNotFoundException e) {
            throw new ModuleManagerException(ModuleManagerExceptionTypes.ClassNotExists, conf);
        } catch (IllegalAccessException e) {
            throw new ModuleManagerException(ModuleManagerExceptionTypes.ConstructorNotAccessible, conf);
        } catch (InstantiationException e) {
            throw new ModuleManagerException(ModuleManagerExceptionTypes.InstantiationFailed, conf);
        } catch (NoSuchMethodException e) {
            throw new ModuleManagerException(ModuleManagerExceptionTypes.NoParameterlessConstructor, conf);
        } catch (InvocationTargetException e) {
            // constructor threw; module stays null
        }
        return module;
    }
}
