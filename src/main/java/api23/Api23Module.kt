/*
 * Supplies an SdkModule with no members; its Context argument is not stored.
 */
package api23

import android.content.Context
import common.SdkModule

class Api23Module(context: Context) : SdkModule
