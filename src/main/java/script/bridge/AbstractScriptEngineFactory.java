/*
 * Implements the name and version getters of ScriptEngineFactory by reading the matching standard
 * ScriptEngine keys through getParameter, which subclasses supply. Each value is cast to String,
 * so a subclass that returns another type for one of these keys causes ClassCastException.
 */
package script.bridge;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;

public abstract class AbstractScriptEngineFactory implements ScriptEngineFactory {

    @Override
    public String getEngineName() {
        return (String) getParameter(ScriptEngine.ENGINE);
    }

    @Override
    public String getEngineVersion() {
        return (String) getParameter(ScriptEngine.ENGINE_VERSION);
    }

    @Override
    public String getLanguageName() {
        return (String) getParameter(ScriptEngine.LANGUAGE);
    }

    @Override
    public String getLanguageVersion() {
        return (String) getParameter(ScriptEngine.LANGUAGE_VERSION);
    }

    public String getName() {
        return (String) getParameter(ScriptEngine.NAME);
    }

}
