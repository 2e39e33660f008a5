// Stand-in for the mixin service bootstrap that a mod loader gives the Mixin library: names
// standin.MixinService as the service to use.
package standin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class MixinServiceBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "standin";
    }

    @Override
    public String getServiceClassName() {
        return "standin.MixinService";
    }

    @Override
    public void bootstrap() {
    }
}
