// Stand-in (not the real game): the player renderer.
package net.minecraft;

public class PlayerEntityRenderer extends class_922<class_742, class_10055, class_591> {
    public PlayerEntityRenderer(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591(context.getPart(slim ? class_5602.field_27581 : class_5602.field_27577), slim), 0.5F);
    }

    @Override public class_10055 createRenderState() { return new class_10055(); }

    @Override
    public void updateRenderState(class_742 player, class_10055 state, float tickDelta) {
        // Only the id and skin are added, far fewer fields than the game fills.
        super.updateRenderState(player, state, tickDelta);
        state.field_53528 = player.method_5628();
        state.skinTextures = player.method_52814();
    }

    @Override
    protected class_2960 getTexture(class_10055 state) { return state.skinTextures.comp_1626(); }
}
