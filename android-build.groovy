// Run by gmavenplus in generate-sources. Resolves the AndroidX/Compose closure below one artifact at a
// time (Maven cannot resolve AARs transitively), unpacks their classes into target/classes (test
// entries into target/test-classes), compiles the resources with Debian's aapt into the resource
// package that Robolectric loads, and writes the libraries' R classes as a compile source root.
import java.util.zip.ZipFile
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactRequest

def libs = '''
androidx.activity:1.9.3:activity,activity-compose,activity-ktx
androidx.annotation:1.4.1:annotation-experimental
androidx.annotation:1.8.1:annotation-jvm.jar
androidx.arch.core:2.2.0:core-common.jar,core-runtime
androidx.autofill:1.0.0:autofill
androidx.collection:1.4.4:collection-jvm.jar,collection-ktx.jar
androidx.compose.animation:1.7.6:animation-android,animation-core-android
androidx.compose.foundation:1.7.6:foundation-android,foundation-layout-android
androidx.compose.material:1.7.6:material-icons-core-android,material-icons-extended-android,material-ripple-android
androidx.compose.material3:1.3.1:material3-android
androidx.compose.runtime:1.7.6:runtime-android,runtime-saveable-android
androidx.compose.ui:1.7.6:ui-android,ui-geometry-android,ui-graphics-android,ui-text-android,ui-unit-android,ui-util-android
androidx.concurrent:1.1.0:concurrent-futures.jar
androidx.core:1.13.1:core,core-ktx
androidx.customview:1.0.0:customview-poolingcontainer
androidx.documentfile:1.0.1:documentfile
androidx.emoji2:1.3.0:emoji2
androidx.graphics:1.0.1:graphics-path
androidx.interpolator:1.0.0:interpolator
androidx.lifecycle:2.8.7:lifecycle-common-java8.jar,lifecycle-common-jvm.jar,lifecycle-livedata-core,lifecycle-process,lifecycle-runtime-android,lifecycle-runtime-compose-android,lifecycle-runtime-ktx-android,lifecycle-viewmodel-android,lifecycle-viewmodel-ktx,lifecycle-viewmodel-savedstate
androidx.profileinstaller:1.3.1:profileinstaller
androidx.savedstate:1.2.1:savedstate,savedstate-ktx
androidx.startup:1.1.1:startup-runtime
androidx.tracing:1.1.0:tracing
androidx.versionedparcelable:1.1.1:versionedparcelable
com.google.accompanist:0.30.1:accompanist-flowlayout
com.google.guava:1.0:listenablefuture.jar
org.jetbrains.kotlinx:1.7.3:kotlinx-coroutines-android.jar,kotlinx-coroutines-core-jvm.jar
test androidx.compose.ui:1.7.6:ui-test-android,ui-test-junit4-android,ui-test-manifest
test androidx.concurrent:1.1.0:concurrent-futures-ktx.jar
test androidx.test:1.0.1:annotation
test androidx.test:1.5.0:runner
test androidx.test:1.6.1:core
test androidx.test:1.8.0:monitor
test androidx.test.espresso:3.5.0:espresso-core
test androidx.test.espresso:3.7.0:espresso-idling-resource
test androidx.test.ext:1.1.5:junit
test androidx.test.services:1.4.2:storage
test com.squareup:2.1.1:javawriter.jar
test org.hamcrest:1.3:hamcrest-integration.jar,hamcrest-library.jar
test org.jetbrains.kotlinx:1.7.3:kotlinx-coroutines-test-jvm.jar
'''

def base = project.basedir, target = new File(project.build.directory)
def system = session.container.lookup(RepositorySystem)
def unzip = { File zip, File to ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().findAll { !it.directory }.each { e ->
            def f = new File(to, e.name)
            f.parentFile.mkdirs()
            f.withOutputStream { it << z.getInputStream(e) }
        }
    }
}
def res = [], packages = []
libs.trim().eachLine { line ->
    def (group, version, names) = (line - 'test ').split(':')
    def classes = new File(target, line.startsWith('test ') ? 'test-classes' : 'classes')
    names.split(',').each { name ->
        def jar = name.endsWith('.jar'), id = name - '.jar'
        def file = system.resolveArtifact(session.repositorySession, new ArtifactRequest(
                new DefaultArtifact(group, id, jar ? 'jar' : 'aar', version),
                project.remoteProjectRepositories, null)).artifact.file
        if (jar) {
            unzip(file, classes)
            return
        }
        def aar = new File(target, "aar/$group.$id")
        unzip(file, aar)
        ([new File(aar, 'classes.jar')] + (new File(aar, 'libs').listFiles() ?: []).toList()).findAll { it.exists() }
                .each { unzip(it, classes) }
        def rTxt = new File(aar, 'R.txt')
        if (!rTxt.exists() || rTxt.length() == 0) return
        packages << (new File(aar, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
        def dir = new File(aar, 'res')
        if (!dir.exists()) return
        res << dir
        // Two forms that this aapt rejects: <id name="x"/> and the API 31 attribute android:lStar.
        dir.eachFileRecurse { f ->
            if (f.name.endsWith('.xml')) {
                f.text = f.text.replaceAll(/<id name="([^"]*)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replaceAll(/\s*<attr name="android:lStar"\/>|\s*android:lStar="[^"]*"/, '')
            }
        }
    }
}

def ap = new File(target, 'cameraxinfo.ap_'), r = new File(target, 'generated-sources/r')
r.mkdirs()
def command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', "$base/src/main/AndroidManifest.xml",
               '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', "$base/src/main/res"] +
        res.collectMany { ['-S', it] } +
        ['-F', ap, '-J', r, '--custom-package', packages[0], '--extra-packages', packages.drop(1).join(':')]
def aapt = command*.toString().execute()
aapt.waitForProcessOutput(System.out, System.err)
if (aapt.exitValue() != 0) throw new IllegalStateException('aapt failed')
// androidx.core reads ColorStateListItem_android_lStar, which went with the stripped attribute.
def coreR = new File(r, 'androidx/core/R.java')
coreR.text = coreR.text.replaceFirst(/(int ColorStateListItem_lStar\s*=\s*(\d+);)/,
        '$1 public static final int ColorStateListItem_android_lStar = $2;')
project.addCompileSourceRoot(r.path)
project.addCompileSourceRoot("$base/stubs/java")

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$ap
android_custom_package=dev.galletra.cameraxinfo
"""
