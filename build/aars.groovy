// Build step run by gmavenplus at `initialize`: Maven puts no AAR on a class path and has no aapt.
// 1. unpacks each resolved AAR to target/aars/<group>_<artifact>/ and points the artifact at its
//    classes.jar (libs/*.jar are added beside it), so javac, kotlinc and surefire see the classes;
// 2. rewrites the few AAR resource forms that Debian's aapt (aapt1) rejects;
// 3. runs aapt once for R.java (the app's package, every AAR package with resources, org.litepal)
//    and the resource package target/app.ap_ that Robolectric's binary resource mode reads;
// 4. writes Robolectric's test_config.properties.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def aarsDir = new File(target, 'aars')
def appPackage = 'com.cengxhg.ianoauy.dnga'

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zf.getInputStream(e) }
        }
    }
}

def fixResources = { File res ->
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        def fixed = text
        if (f.parentFile.name.startsWith('values')) {
            fixed = fixed.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            fixed = fixed.replaceAll(/<attr [^>]*name="android:[^>]*>/) { it.replaceAll(/\s+format="[^"]*"/, '') }
        } else {
            fixed = fixed.replace('"@id/', '"@+id/')
        }
        if (fixed != text) f.write(fixed, 'UTF-8')
    }
}

def classpathHandler = new DefaultArtifactHandler('aar')
classpathHandler.addedToClasspath = true
classpathHandler.extension = 'jar'

def resDirs = []
def packages = []
def assetDirs = []
def extraJars = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarsDir, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir()
        dir.mkdirs()
        unzip(a.file, dir)
        def res = new File(dir, 'res')
        if (res.isDirectory()) fixResources(res)
        stamp.text = a.file.path
    }
    def classes = new File(dir, 'classes.jar')
    a.file = classes
    a.artifactHandler = classpathHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def lib = new DefaultArtifact(a.groupId, "${a.artifactId}-${jar.name - '.jar'}", a.version, a.scope, 'jar', null, classpathHandler)
        lib.file = jar
        extraJars << lib
    }
    if (a.scope == 'test') return
    def res = new File(dir, 'res')
    def rtxt = new File(dir, 'R.txt')
    if (res.isDirectory() && res.list().length > 0) resDirs << res
    if (rtxt.isFile() && rtxt.length() > 0) {
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
    def assets = new File(dir, 'assets')
    if (assets.isDirectory()) assetDirs << assets
}
if (extraJars) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extraJars)
    project.artifacts = all
}

def rDir = new File(target, 'generated-sources/r')
project.addCompileSourceRoot(new File(base, 'stubs').path)
project.addCompileSourceRoot(rDir.path)

// One assets folder for aapt: the AARs' assets, then the app's own.
def mergedAssets = new File(target, 'merged-assets')
mergedAssets.deleteDir()
mergedAssets.mkdirs()
(assetDirs + [new File(base, 'src/main/assets')]).findAll { it.isDirectory() }.each { src ->
    src.eachFileRecurse { f ->
        if (f.isFile()) {
            def out = new File(mergedAssets, src.toPath().relativize(f.toPath()).toString())
            out.parentFile.mkdirs()
            out.bytes = f.bytes
        }
    }
}

rDir.mkdirs()
def manifestFile = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'app.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifestFile.path,
           '-I', project.properties['android.jar'], '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-A', mergedAssets.path, '-J', rDir.path, '--custom-package', appPackage,
        '--extra-packages', (packages.unique() + ['org.litepal']).join(':'), '-F', apk.path]
def proc = cmd.execute()
def out = new StringBuffer()
proc.consumeProcessOutput(out, out)
if (proc.waitFor() != 0) {
    log.error(out.toString())
    throw new RuntimeException('aapt failed')
}

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.absolutePath}\n" +
        "android_merged_manifest=${manifestFile.absolutePath}\n" +
        "android_custom_package=${appPackage}\n"
