/*
 * Supplies an SdkModule with no members and no constructor arguments.
 */
package legacy

import common.SdkModule

class LegacyModule : SdkModule
