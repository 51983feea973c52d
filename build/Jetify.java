import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * Rewrites an AAR built on the android.support libraries to AndroidX (classes, manifest and res), as
 * the Android Gradle plugin does with android.enableJetifier, through Jetifier's processor and its
 * default mapping. Usage (JDK single-file launch): java -cp <jetifier jars> Jetify.java in.aar out.aar
 */
public class Jetify {
    public static void main(String[] args) {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        if (config == null) throw new IllegalStateException("Jetifier's default config was not found");
        Processor processor = Processor.Companion.createProcessor3(config,
                false,  // reversed mode: no, support -> androidx
                false,  // rewriting the support library itself: no
                true,   // use the fallback mapping for types missing from the config
                false,  // allow ambiguous packages
                true,   // strip signatures (the rewritten jar is no longer signed)
                null);  // no data binding version
        processor.transform(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true);
    }
}
