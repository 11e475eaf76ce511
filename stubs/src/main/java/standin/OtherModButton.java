// Stand-in (not a real mod): the title-screen button another mod adds, which opens that mod's own screen.
package standin;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;

public class OtherModButton extends class_339 {
    public static int presses;

    public OtherModButton(int x, int y) {
        super(x, y, 20, 20, class_2561.method_43470("Other Mod"), () -> {
            presses++;
            class_310.method_1551().method_1507(new class_437(class_2561.method_43470("Other Mod")) {});
        });
    }
}
