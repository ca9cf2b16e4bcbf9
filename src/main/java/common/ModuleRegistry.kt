package common

/** The SDK module chosen for this device when the lock service starts. */
object ModuleRegistry {
    var activeModule: SdkModule? = null
}

/** One SDK level's module: Api28Module, Api23Module or LegacyModule. */
interface SdkModule
