// Stand-in for Touhou Little Maid's LittleMaidExtension: marks an ILittleMaid class the maid mod constructs at start.
package com.github.tartaricacid.touhoulittlemaid.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface LittleMaidExtension {}
