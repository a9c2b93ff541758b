// Stand-in for Touhou Little Maid's LittleMaidExtension: marks an ILittleMaid class to construct at start.
package com.github.tartaricacid.touhoulittlemaid.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface LittleMaidExtension {}
