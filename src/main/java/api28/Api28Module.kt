/*
 * Supplies an SdkModule with no members; its Context argument is not stored.
 */
package api28

import android.content.Context
import common.SdkModule

class Api28Module(context: Context) : SdkModule
