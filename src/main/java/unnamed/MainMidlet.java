package unnamed;

import migitalEngine.EngineMidlet;

public final class MainMidlet extends EngineMidlet
{
    /**
     * Null until the first startApp, and afterwards it holds the one engine.
     */
    private MainEngine engine;

    // startApp runs again after a pause, so the engine is built only once.
    protected void startApp()
    {
        if (engine == null)
        {
            engine = new MainEngine(this);
        }
    }
}
