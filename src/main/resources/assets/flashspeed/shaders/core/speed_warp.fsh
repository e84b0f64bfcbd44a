#version 150

uniform sampler2D Sampler0;

uniform float Strength;
uniform float Time;
uniform float Pulse;
uniform float SonicPhase;
uniform float Aspect;

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

void main() {
    // Offset from the screen centre, with x widened by Aspect so distances are round on screen.
    vec2 d = texCoord0 - vec2(0.5);
    vec2 p = vec2(d.x * Aspect, d.y);
    float r = length(p);

    // Radial push grows with distance from the centre; Pulse adds a small moving ripple.
    vec2 push = p * (Strength * 0.06 + Pulse * sin(r * 40.0 - Time * 8.0));

    // Sonic ring: a band around radius SonicPhase (0 to 1) pushing outward, fading as it grows.
    if (SonicPhase >= 0.0) {
        float band = 1.0 - smoothstep(0.0, 0.06, abs(r - SonicPhase));
        push += p / max(r, 0.0001) * band * 0.03 * (1.0 - SonicPhase);
    }

    // Back to texture space: undo the Aspect scaling on x.
    vec2 uv = texCoord0 + vec2(push.x / Aspect, push.y);
    fragColor = texture(Sampler0, uv) * vertexColor;
}
